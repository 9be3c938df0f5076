/*
 * Lists bank cards, showing the logo, bank name, card type name and a masked card number for each
 * one. setCards swaps in a new backing list and redraws every row.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.CardBean;
import com.tornetec.event.R;
import com.tornetec.event.utils.CardTypeUtils;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private Context context;
    private List<CardBean> cards;

    public CardAdapter(Context context, List<CardBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * Keeps the given list itself, so later changes to it show after the next notify.
     */
    public void setCards(List<CardBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so the list must not be null.
        return cards.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_repaymet, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        ImageLoader.getInstance().load(context, cards.get(position).getBank_logo(), holder.bankLogo);
        holder.bankName.setText(cards.get(position).getBank_name());
        holder.cardType.setText(CardTypeUtils.getTypeName(cards.get(position).getCard_type()));
        // Keeps only the last four characters. For example, "6222020200001234" has length 16,
        // substring(12) gives "1234", and the row shows "**** **** **** 1234".
        String cardNumber = cards.get(position).getCard_number();
        cardNumber = cardNumber.substring(cardNumber.length() - 4);
        holder.cardNumber.setText("**** **** **** " + cardNumber);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        private ImageView bankLogo;
        private TextView bankName;
        private TextView cardType;
        private TextView cardNumber;

        public CardViewHolder(View itemView) {
            super(itemView);
            bankLogo = (ImageView) itemView.findViewById(R.id.recycler_item_bank_logo_img);
            bankName = (TextView) itemView.findViewById(R.id.recycler_item_bank_name_tv);
            cardType = (TextView) itemView.findViewById(R.id.recycler_item_bank_type_tv);
            cardNumber = (TextView) itemView.findViewById(R.id.recycler_item_bank_num_tv);
        }
    }

}
