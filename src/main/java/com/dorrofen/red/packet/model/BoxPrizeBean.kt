package com.dorrofen.red.packet.model

/** 打开的红包所得：被打开的那个红包 */
class BoxPrizeBean(val box: BoxInfo)
