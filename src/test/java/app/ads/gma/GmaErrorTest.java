/*
 * Checks GmaError's two factories. Each builds its description from the request's placement, lists
 * placement, the request's second value and the description as error arguments, and sets its own
 * category. The not-loaded error also reports domain "GMA" and code -1.
 */
package app.ads.gma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.ads.gma.ad.AdRequest;

import org.junit.Test;

public class GmaErrorTest {
    @Test
    public void factoriesGiveTextArgumentsCategoryAndDomain() {
        // "q" does not appear in either description, only as the second error argument.
        AdRequest request = new AdRequest("pl", "q");
        GmaError notLoaded = GmaError.notLoadedError(request);
        assertEquals("Cannot show ad that is not loaded for placement pl", notLoaded.getDescription());
        assertArrayEquals(new Object[]{"pl", "q", notLoaded.getDescription()}, notLoaded.getErrorArguments());
        assertEquals(GmaErrorCode.AD_NOT_LOADED_ERROR, notLoaded.getErrorCategory());
        assertEquals("GMA", notLoaded.getDomain());
        assertEquals(-1, notLoaded.getCode());
        GmaError missing = GmaError.missingQueryInfoError(request);
        assertEquals("Missing queryInfoMetadata for ad pl", missing.getDescription());
        assertArrayEquals(new Object[]{"pl", "q", missing.getDescription()}, missing.getErrorArguments());
        assertEquals(GmaErrorCode.QUERY_NOT_FOUND_ERROR, missing.getErrorCategory());
    }
}
