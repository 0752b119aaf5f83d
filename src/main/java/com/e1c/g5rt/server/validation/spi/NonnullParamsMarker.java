package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Carries no members; only the annotation matters here.
 */
@ParametersAreNonnullByDefault
interface NonnullParamsMarker {

}
