/*
 * Mutable red packet whose index starts at 0 and whose content starts at null.
 */
package com.dorrofen.red.packet.model

/** 一个红包：序号与内容 */
class BoxInfo {
    var index = 0
    var content: String? = null
}
