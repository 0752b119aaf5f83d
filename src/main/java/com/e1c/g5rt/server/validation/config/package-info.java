/**
 * This file defines package info for com.e1c.g5rt.server.validation.config package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.server.validation.config;

import com.e1c.annotations.ParametersAreNonnullByDefault;
