/**
 * This file defines package info for com.e1c.g5rt.server.validation.api package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.ParametersAreNonnullByDefault;
