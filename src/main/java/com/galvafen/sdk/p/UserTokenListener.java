/*
 * Receives token data from CoreInnerSDK after SdkFacade.initSdk registers it. Empty data sets the
 * session user to null. Otherwise fastjson parses the data into a UserEntity, which becomes the
 * session user.
 */
package com.galvafen.sdk.p;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.IGalvaFenTokenListener;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.UserSession;

class UserTokenListener implements IGalvaFenTokenListener{

    final SdkFacade owner;

    UserTokenListener(SdkFacade ref){
        this.owner=ref;
    }

    @Override
    public void onTokenCallback(String data) {
        if(StringUtils.isEmpty(data)){
            UserSession.getInstance().setUser(null);
            return;
        }
        UserEntity entity = JSON.parseObject(data,UserEntity.class);
        UserSession.getInstance().setUser(entity);
    }
}
