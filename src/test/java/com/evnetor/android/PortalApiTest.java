package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnetor.android.api.ApiClient;
import com.evnetor.android.model.login.Login;

import org.junit.Test;

public class PortalApiTest extends PortalTestBase {

    @Test
    public void signInChecksThePassword() {
        Login wrong = ApiClient.getApiInterface().login("single@example.com", "nope", true);
        assertFalse(wrong.isStatus());
        assertEquals("Wrong email or password.", wrong.getErrorMessage());

        Login good = ApiClient.getApiInterface().login("single@example.com", "secret1", true);
        assertTrue(good.isStatus());
        assertEquals("patient", good.getRole());
        assertEquals("single@example.com", ApiClient.getApiInterface().getPatientMobile().getEmail());
    }

    @Test
    public void aWriteIsSeenByTheNextRead() {
        signIn("single@example.com", "secret1");

        ApiClient.getApiInterface().registerTemperature(201, 98.6);

        assertEquals(98.6, ((Number) ApiClient.getApiInterface()
                .getCaseComplianceData(201, null).getTemperature()).doubleValue(), 0.001);
    }
}
