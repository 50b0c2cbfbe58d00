package com.dalveren.app.util.product;

/**
 * A product upload in progress. NetworkRequestManager keeps them by task id until the upload ends
 * and removeProductTask hands the finished one back.
 */
public class ProductTask {
}
