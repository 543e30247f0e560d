/*
 * Stateless signing helper: one call per order text, with nothing cached between calls. The key is
 * decoded and parsed anew on every call. NO_WRAP yields Base64 on one line with no line breaks.
 */
package com.box.yyej.student.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名: RSA (SHA1withRSA) over the order text with the merchant's PKCS#8 private key
 * (Base64), the signature in Base64.
 */
public class AliPaySignUtils {

	/**
	 * Returns null when the key can't be read or the text can't be signed.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure lands here and becomes null: bad Base64, an unreadable key, a missing
			// algorithm, or a null content or key that throws while being used.
			e.printStackTrace();
		}
		return null;
	}
}
