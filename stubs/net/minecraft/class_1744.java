package net.minecraft;

/** Stand-in for Minecraft's ArrowItem (intermediary class_1744). */
public class class_1744 extends class_1792 {
}
