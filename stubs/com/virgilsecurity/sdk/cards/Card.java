// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.sdk.cards;

import java.security.PublicKey;

public class Card {
    private final String identity;
    private final PublicKey publicKey;
    public Card(String identity, PublicKey publicKey) {
        this.identity = identity;
        this.publicKey = publicKey;
    }
    public String getIdentity() { return identity; }
    public PublicKey getPublicKey() { return publicKey; }
}
