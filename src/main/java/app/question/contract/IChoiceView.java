package app.question.contract;

/**
 * A choice question view.
 */
public interface IChoiceView {
}
