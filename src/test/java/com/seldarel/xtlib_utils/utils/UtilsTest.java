/*
 * Checks the utility classes under Robolectric, which supplies android.util.Base64 and org.json.
 * The cases cover JSON readers that fall back to null or zero, text rules for pay passwords and
 * phone numbers, money and number formatting, and the URL, DES and RSA codecs. The RSA case builds
 * a fresh key pair on each run, so no fixed key material is involved.
 */
package com.seldarel.xtlib_utils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // library classes, no app start
public class UtilsTest {

    @Test
    public void jsonReadsGiveValuesAndNullOrZeroWhenAbsent() throws Exception {
        // One object covers a numeric string, a decimal string, an explicit null, an array and a
        // plain number.
        JSONObject json = new JSONObject("{\"code\":\"7\",\"bal\":\"12.50\",\"name\":null,\"list\":[{\"id\":3}],\"text\":5}");
        // The string "7" is read as the int 7. An absent key gives 0 from getInt but null from
        // getInteger.
        assertEquals(7, JsonUtils.getInt(json, "code"));
        assertEquals(0, JsonUtils.getInt(json, "missing"));
        assertNull(JsonUtils.getInteger(json, "missing"));
        // BigDecimal keeps the scale of the text, so the value is 12.50 and not 12.5.
        assertEquals(new BigDecimal("12.50"), JsonUtils.getBigDecimal(json, "bal"));
        assertNull(JsonUtils.getString(json, "name"));
        assertEquals("5", JsonUtils.getString(json, "text"));
        assertEquals(3, JsonUtils.getJSONObject(JsonUtils.getJSONArray(json, "list"), 0).getInt("id"));
        // An index past the end of the one-element array gives null rather than an exception.
        assertNull(JsonUtils.getJSONObject(JsonUtils.getJSONArray(json, "list"), 1));
        assertNull(JsonUtils.getObject(json, "list"));
        // isJson accepts arrays as well as surrounding spaces.
        assertTrue(JsonUtils.isJson(" [1] "));
        assertFalse(JsonUtils.isJson("<html>"));
    }

    @Test
    public void payPasswordAndPhoneRules() {
        // Repeated digits and ascending or descending runs are all flagged, while 135790 is not.
        assertTrue(StringUtils.isRepeatOrSequential("111111"));
        assertTrue(StringUtils.isRepeatOrSequential("123456"));
        assertTrue(StringUtils.isRepeatOrSequential("654321"));
        assertFalse(StringUtils.isRepeatOrSequential("135790"));
        assertFalse(StringUtils.isDigitsOnly("12a456"));
        assertTrue(StringUtils.isMobile("13812345678"));
        assertFalse(StringUtils.isMobile("12812345678"));
        assertFalse(StringUtils.isMobile("1381234567"));
        // validate returns 0 for acceptable text and a non-zero value otherwise.
        assertEquals(0, new StringValidator("0123").validate());
        assertTrue(new StringValidator("").validate() != 0);
    }

    @Test
    public void moneyAndNumbers() {
        // 12.345 rounds up to 12.35, and retainDecimalPoint pads 60.0 to two places.
        assertEquals("12.35", StringUtils.formatMoney("12.345"));
        assertEquals("60.00", DLStringUtil.retainDecimalPoint("60.0"));
        assertEquals("0.00", StringUtils.formatPrice(""));
        assertEquals("30.5", StringUtils.parseNumber("¥30.5元"));
        assertEquals(0, StringUtils.toInt("x"));
        // Converts seconds to minutes and seconds: 125 is 2 minutes 5 seconds.
        assertEquals("2:05", StringUtils.formatDuration("125"));
    }

    @Test
    public void codecs() throws Exception {
        // Form encoding turns the slash into %2F, the space into a plus and the ampersand into
        // %26.
        assertEquals("a%2Fb+c%26", CodecUtils.encode("a/b c&"));
        assertEquals("a/b c&", CodecUtils.decode(CodecUtils.encode("a/b c&")));

        // DES takes an 8-byte key, and encrypt and decrypt with the same mode must round-trip.
        byte[] key = "12345678".getBytes();
        byte[] cipher = DesUtils.encrypt("secret".getBytes(), key, "DES/ECB/PKCS5Padding");
        assertArrayEquals("secret".getBytes(), DesUtils.decrypt(cipher, key, "DES/ECB/PKCS5Padding"));

        // The server encrypts the pay-code seed with its private key; the app decrypts with the public one.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        // Base64.DEFAULT wraps long output with line breaks, so RsaUtils must accept wrapped text.
        String data = Base64.encodeToString(rsa.doFinal("SEED234".getBytes("UTF-8")), Base64.DEFAULT);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        assertEquals("SEED234", RsaUtils.decrypt(data, RsaUtils.getPublicKey(publicKey)));
        // A public key that cannot be used makes decrypt return null instead of throwing.
        assertNull(RsaUtils.decrypt(data, RsaUtils.getPublicKey("")));
    }
}
