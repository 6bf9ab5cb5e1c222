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

    class Params {
        private String id;
        private String address;
        private String consigneePeople;
        private String linkPeople;
        private String linkPhone;
        private int sex;//1 男士，0 女士
        private int isdefault;//1 为默认地址

        public void setId(String id) {
            this.id = id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setConsigneePeople(String consigneePeople) {
            this.consigneePeople = consigneePeople;
        }

        public void setLinkPeople(String linkPeople) {
            this.linkPeople = linkPeople;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }
    }
}
