/**
 * This file defines package info for com.e1c.g5rt.server.validation.spi package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.ParametersAreNonnullByDefault;
