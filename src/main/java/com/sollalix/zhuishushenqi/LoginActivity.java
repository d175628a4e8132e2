package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

/**
 * The screen the default login hook opens (ZSReaderSDK.init): the SDK's own sign-in, by mobile
 * number and SMS code or through a platform. Finishing it returns to the screen that asked.
 */
public class LoginActivity extends AuthLoginActivity {
}
