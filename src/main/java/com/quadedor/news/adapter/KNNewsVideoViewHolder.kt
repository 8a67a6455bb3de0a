package com.quadedor.news.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun KNNewsVideoViewHolder.onBindDataLikeStatus(info: KNNewsBaseViewInfo) {
    val likeStatus = withContext(Dispatchers.IO) {
        info.likeStatus == 1
    }
    val likeInt = if (likeStatus) 1 else 0
    val isLikeFromInfo = info.likeStatus == 1
    if (isLikeFromInfo != likeStatus) {
        info.likeStatus = likeInt
        // 点赞状态不一致需要刷新
        if (info == data && layoutPosition != RecyclerView.NO_POSITION) {
            updateLikeState()
        }
    }
}
