/*
 * Mutable holder for one payment record: user id, order id, amount, coin count and order status,
 * each with a plain getter and setter.
 */
package com.quavanor.api.request;

public class InsertPaymentHistory {

    /**
     * Boxed Long, so the id is null until set, while Amount and Coin default to 0.
     */
    Long UserId;
    String OrderId;
    int Amount;
    int Coin;
    String OrderStatus;

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getCoin() {
        return Coin;
    }

    public void setCoin(int coin) {
        Coin = coin;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }
}
