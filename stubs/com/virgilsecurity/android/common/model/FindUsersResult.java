// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.android.common.model;

import com.virgilsecurity.sdk.cards.Card;
import java.util.HashMap;

public class FindUsersResult extends HashMap<String, Card> {}
