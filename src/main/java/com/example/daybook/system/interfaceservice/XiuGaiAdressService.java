/*
 * Retrofit declaration of the address update call: a token header plus the add-address fields, the
 * address id and a default flag, answered by a ResultEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 修改收货地址（也用于设为默认地址）；Params 以 JSON 作为请求体
 */
public interface XiuGaiAdressService {
    @POST("userAddresss/update")
    Call<ResultEntity> getData(@Header("token") String token, @Body Params params);

    /** 字段同 AddAdressService.Params，另加 id 与 isdefault */
    class Params extends AddAdressService.Params {
        /**
         * Picks which stored address the inherited field values are written to.
         */
        private String id;
        private int isdefault;//1 为默认地址

        public void setId(String id) {
            this.id = id;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }
    }
}
