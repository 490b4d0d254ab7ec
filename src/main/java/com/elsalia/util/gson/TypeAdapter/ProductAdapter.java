package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.warehouse.Product;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * ProductAdapter2 for the products of an ActionGroup, where the caller knows the product class
 * (e.g. new ProductAdapter(Fertilizer.class.getName())). A product that ProductAdapter2 does not
 * read as that class (productType missing or naming another type) is made as that class, keeping
 * its id and names. Writing is ProductAdapter2's.
 */
public class ProductAdapter extends ProductAdapter2 {

    private String productClassName;

    public ProductAdapter(String productClassName) {
        this.productClassName = productClassName;
    }

    @Override
    public Product read(JsonReader in) throws IOException {
        Product read = super.read(in);
        if (read.getClass().getName().equals(productClassName)) {
            return read;
        }

        try {
            Product product = (Product) Class.forName(productClassName).newInstance();
            product.setId(read.getId());
            product.setFullName(read.getFullName());
            product.setCommercialName(read.getCommercialName());
            return product;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IOException(e);
        }
    }
}
