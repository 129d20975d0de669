/*
 * Checks the API's notification switch. It answers 404 for a token it has not seen, and succeeds
 * with either 0 or 1 once testToken has registered that token. Each call runs synchronously
 * through execute().
 */
package elmemex.syrinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import elmemex.syrinet.retrofit.ArticlesInterface;
import elmemex.syrinet.retrofit.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesInterfaceTest {

  @Test
  public void tokensRegisterAndSwitchOnlyWhenKnown() throws Exception {
    Api.start();
    ArticlesInterface api = ServiceGenerator.createService(ArticlesInterface.class);
    // This must run before testToken. After registration, the same call for "token-a" succeeds.
    assertEquals(404, api.enableDisableNotifications("token-a", 0).execute().code());
    assertTrue(api.testToken("token-a").execute().isSuccessful());
    assertTrue(api.enableDisableNotifications("token-a", 0).execute().isSuccessful());
    assertTrue(api.enableDisableNotifications("token-a", 1).execute().isSuccessful());
  }
}
