// Stand-in for QQ Connect's Constants (QQ sign-in is a service that cannot be had here).
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
