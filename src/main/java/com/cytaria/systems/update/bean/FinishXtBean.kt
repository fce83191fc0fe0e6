package com.cytaria.systems.update.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The item type is fixed at construction and picks the adapter view layout.
 */
class FinishXtBean(override val itemType: Int) : MultiItemEntity {

    var itemId: Int? = null

    var aPositionEnum: String? =null
    override fun toString(): String {
        return "$itemId==$itemType"
    }
}
