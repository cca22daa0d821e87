/*
 * Static checks for phone, code, username, password, name and ID card input, each called from form
 * screens before sending data. Every method works the same way: the first failing check sets a
 * message, a null message means the value passed, and otherwise the message is shown as a long
 * toast on the given activity and false is returned. Callers therefore show nothing themselves
 * when a check fails.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvafen.sdk.common.utils.IdCardUtils;

import java.util.regex.Pattern;

/**
 * Input checks that show a toast and return false when the value is invalid.
 */
public class InputValidator {

  public static boolean validatePhone(Activity context, String phoneNumber) {
    String message = null;
    // TextUtils.isEmpty treats null and "" alike, so a null number gets the empty-value message.
    if (TextUtils.isEmpty(phoneNumber)) {
      message = "电话号码不能为空！";
    } else if (phoneNumber.length() != 11 || !phoneNumber.matches("^\\d{11}$")) {
      message = "请输入11位电话号码！";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }

  public static boolean validateCode(Activity context, String icode) {
    String message = null;
    if (TextUtils.isEmpty(icode)) {
      message = "验证码不能为空！";
    } else if (icode.length() != 4) {
      message = "请输入4位验证码";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }

  public static boolean validateUsername(Activity context, String username) {
    String message = null;
    if (TextUtils.isEmpty(username)) {
      message = "用户名不能为空！";
    } else if (!username.matches("^[0-9a-zA-Z_]{1,}$")) {
      message = "格式错误，账号为26个英文字母、数字和下划线组成！";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }

  public static boolean validatePassword(Activity context, String password) {
    String message = null;
    if (TextUtils.isEmpty(password)) {
      message = "密码不能为空！";
    } else if (password.length() < 6 || password.length() > 16) {
      message = "请输入长度6-16位的密码！";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }

  public static boolean validateName(Activity context, String name) {
    String message = null;
    if (TextUtils.isEmpty(name)) {
      message = "姓名输入错误！";
    } else if (!Pattern.compile("[\\u4E00-\\u9FA5\\uf900-\\ufa2d]{2,6}").matcher(name).matches()) {
      message = "姓名输入错误！";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }

  public static boolean validateIdCard(Activity context, String idCard) {
    String message = null;
    if (TextUtils.isEmpty(idCard)) {
      message = "身份证输入错误！";
    } else if (!IdCardUtils.validateCard(idCard)) {
      message = "身份证输入错误！";
    }
    if (TextUtils.isEmpty(message)) {
      return true;
    } else {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      return false;
    }
  }
}
