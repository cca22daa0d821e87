/*
 * Base for user-login components. Every IUser operation is given an empty default here, so a
 * subclass overrides only what it really supports. isSupportMethod finds those overrides by
 * reflection: on first use it compares the subclass's declared methods with those of its direct
 * superclass and caches the names that match. The cache is then used to answer every later query.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class GalvaFenUserAdapter implements IUser{

    /**
     * Filled lazily by the first isSupportMethod call and never cleared. It is not synchronized.
     */
    ArrayList<String> supportMethodList = new ArrayList<>();

    public void login() { }

    public void silenceLogin() { }

    public void loginCustom(String param) { }

    public void switchLogin() { }

    public boolean showAccountCenter() { return false; }

    public void showFloatMenu() { }

    public void hideFloatMenu() { }

    public void submitExtraData(UserExtraData userExtraData) { }

    public void logout() { }

    public void exit() { }

    public void userAuth(int authType, AuthUser.IAuthBindListener listener) { }

    public void queryUserAuthStatus(int queryType, AuthUser.IAuthQueryListener listener) { }

    public void authentication() { }

    public void queryAuthentication() { }

    @Override
    public boolean isSupportMethod(String methodName) {
        // If a subclass overrides nothing, the list stays empty and this scan runs again on every
        // call.
        if (supportMethodList.size() == 0) {
            Class<? extends GalvaFenUserAdapter> sdkClass = getClass();
            // Only the immediate superclass is compared. A component that extends an intermediate
            // subclass is checked against that class's methods, not against the defaults here.
            Class superclass = sdkClass.getSuperclass();
            Method[] methods = sdkClass.getDeclaredMethods();//类的方法集合
            Method[] baseMethods = superclass.getDeclaredMethods();

            if (methods == null || methods.length == 0 || baseMethods == null || baseMethods.length == 0) {
                return false;
            }

            for (Method baseMethod: baseMethods) {
                for (Method method : methods) {
                    // Matches on name and return type only, not on parameters. For example, a
                    // subclass declaring login() adds "login", and overloads of the same name can
                    // add duplicate entries.
                    if (method.getName().equals(baseMethod.getName()) && method.getReturnType().equals(baseMethod.getReturnType())) {
                        supportMethodList.add(method.getName());
                    }
                }
            }

        }

        boolean isSupported = supportMethodList.contains(methodName);
        return isSupported;
    }

}
