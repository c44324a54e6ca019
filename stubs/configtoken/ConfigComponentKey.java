// Stand-in for the Firebase installations interface, used as a component key.
package configtoken;

public interface ConfigComponentKey {
}
