package app.parser;

/**
 * Contract for turning raw bytes into a NestedMap tree; it may throw on malformed input.
 */
public interface Parser {
	NestedMap<String, Object> parse(byte[] bytes) throws Exception;
}
