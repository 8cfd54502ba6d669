package app.bd.listener;

import cn.sydatra.bd.data.SigninReasonData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<SigninReasonData>, which gives SignInDataCallback the generic element
 * type needed to parse a JSON array.
 */
public class SigninReasonTypeToken extends TypeToken<List<SigninReasonData>> {
    public SigninReasonTypeToken(SignInDataCallback signInDataCallback) {
    }
}
