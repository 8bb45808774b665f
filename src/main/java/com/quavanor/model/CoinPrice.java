/*
 * Plain data holder for one coin offer: an integer id, a number of coins and a price. Both the
 * count and the price are kept as strings, so no parsing or numeric check happens here, and the
 * empty constructor plus setters allow filling it field by field.
 */
package com.quavanor.model;

public class CoinPrice {

    private int id;
    private String numberOfCoins;
    private String coinPrice;

    public CoinPrice() {
    }

    public CoinPrice(int id, String numberOfCoins, String coinPrice) {
        this.id = id;
        this.numberOfCoins = numberOfCoins;
        this.coinPrice = coinPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumberOfCoins() {
        return numberOfCoins;
    }

    public void setNumberOfCoins(String numberOfCoins) {
        this.numberOfCoins = numberOfCoins;
    }

    public String getCoinPrice() {
        return coinPrice;
    }

    public void setCoinPrice(String coinPrice) {
        this.coinPrice = coinPrice;
    }
}
