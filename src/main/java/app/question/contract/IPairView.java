package app.question.contract;

/**
 * A pair question view.
 */
public interface IPairView {
}
