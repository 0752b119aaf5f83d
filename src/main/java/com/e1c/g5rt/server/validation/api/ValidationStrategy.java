package com.e1c.g5rt.server.validation.api;

/**
 * Describes strategy of validation process - where it should be looking for the first problem or for all problems.
 */
public enum ValidationStrategy {

    /**
     * All checking checks should be applied, that means all problems will be transmitted to result.
     */
    FULL_CHECK,

    /**
     * Checking should stop at first detected problem.
     */
    FIRST_PROBLEM

}
