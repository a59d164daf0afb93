/*
 * Implements the search-address presenter by keeping the view handed to its constructor.
 * SearchAddressFragment builds it with itself and calls start straight afterwards.
 */
package com.tordeza.market.module.address.search;

public class SearchAddressPresenter implements SearchAddressContract.Presenter {

    SearchAddressContract.View view;

    public SearchAddressPresenter(SearchAddressContract.View view){
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void nextPage(int pageSize) {

    }

    @Override
    public void setLocation(String city, String district, double longitude, double latitude) {

    }


}
