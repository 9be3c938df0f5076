/*
 * Lists articles by title, and tapping a row opens NewsInfoDataActivity for that article.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.libs.utils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.dalmenex.mvp.bean.ArticleBean;
import com.tornetec.event.R;
import com.tornetec.event.ui.home.NewsInfoDataActivity;

import java.util.List;

public class NewsAdapter extends BaseRecyclerAdapter<ArticleBean> {

    public NewsAdapter(Context context, List<ArticleBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final ArticleBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the article's id under "id" and a fixed type of 1 to the opened screen.
                Intent intent = new Intent(context, NewsInfoDataActivity.class);
                intent.putExtra("id", bean.get_id());
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        });

    }

}
