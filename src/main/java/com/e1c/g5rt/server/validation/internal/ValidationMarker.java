package com.e1c.g5rt.server.validation.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Marker that applies non-null parameter defaults to this package.
 */
@ParametersAreNonnullByDefault
interface ValidationMarker
{
}
