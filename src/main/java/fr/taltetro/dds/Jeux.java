package fr.taltetro.dds;

/**
 * The current game. Its dice are the rows of the JEUX table, read through JeuxBDD.
 */
public class Jeux {
}
