package net.minecraft;

/** Stand-in for Minecraft's CrossbowItem (intermediary class_1764). */
public class class_1764 extends class_1792 {
}
