package net.minecraft;

/** Stand-in for Minecraft's BowItem (intermediary class_1753). */
public class class_1753 extends class_1792 {
}
