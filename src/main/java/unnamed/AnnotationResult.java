package unnamed;

/** Outcome of an AnnotationManager call, answered to JS. */
public enum AnnotationResult {
    OK, ADD_ERROR, OPTIONS_ERROR, INVALID, EMPTY, CONVERT_ERROR, NULL, LACK, NOT_FIND
}
