package evaluation;

import net.sourceforge.jeval.Evaluator;

/**
 * The one shared expression evaluator; callers reset its variables and functions before use.
 */
public final class EvaluatorHolder {
    public static final Evaluator evaluator = new Evaluator();
}
