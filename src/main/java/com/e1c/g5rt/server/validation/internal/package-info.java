/**
 * This file defines package info for com.e1c.g5rt.server.validation.internal package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.server.validation.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;
