package com.e1c.g5rt.server.validation.api;

/**
 * Validates targets with the checks registered for their entity and operation.
 */
public interface IValidationService extends Validator {
}
