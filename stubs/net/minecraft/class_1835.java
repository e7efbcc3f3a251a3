package net.minecraft;

/** Stand-in for Minecraft's TridentItem (intermediary class_1835). */
public class class_1835 extends class_1792 {
}
