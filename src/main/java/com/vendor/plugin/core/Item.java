package com.vendor.plugin.core;

// A licence source offered for a product (an account subscription, a trial licence, ...).
public interface Item {
}
