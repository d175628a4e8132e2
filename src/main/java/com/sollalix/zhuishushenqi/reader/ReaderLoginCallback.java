/*
 * LoginCallback that adds no behaviour; the constructor argument is discarded.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

final class ReaderLoginCallback implements LoginCallback {
    ReaderLoginCallback(ReaderMenuClickListener menuClickListener) {
    }
}
