package com.example.daybook.system.entity;

/*
 * 商品的类
 * */
public class GoodsEntity {
}
