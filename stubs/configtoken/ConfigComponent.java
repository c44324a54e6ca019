// Stand-in for the Firebase installations component: gives a random installation auth token,
// a new one when a refresh is forced.
package configtoken;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class ConfigComponent implements ConfigComponentKey {
    public static final class Token {
        private final String token;

        Token(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    private Token token;

    public synchronized Task<Token> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = new Token(UUID.randomUUID().toString());
        }
        TaskCompletionSource<Token> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    }
}
