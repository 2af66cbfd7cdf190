package com.privenex.service.card.data;

public class POCardData {
}
