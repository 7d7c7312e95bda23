package errors;

/**
 * Thrown when a value matches none of a when's branches.
 */
public class NoWhenBranchException extends RuntimeException {
}
