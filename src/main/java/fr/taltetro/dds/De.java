/*
 * Holds one die in memory: its database id, a name, a list of face ids and a taltetro marker
 * string, each read and written through plain accessors, with a one-line text form for logging.
 */
package fr.taltetro.dds;

import java.util.ArrayList;

public class De {

    private int id;
    private String nom;
    private ArrayList<Integer> faceids;
    private String taltetro;

    public De() {}
    /**
     * id stays 0 until setId is called; the list reference is stored as passed, so later changes
     * to that list show through getFaceIds.
     */
    public De(String nom, ArrayList<Integer> faceids, String taltetro) {
        super();
        this.nom = nom;
        this.faceids = faceids;
        this.taltetro = taltetro;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }
    public void setNom(String nom) {
        this.nom = nom;
    }

    public ArrayList<Integer> getFaceIds() {
        return faceids;
    }
    public void setFaceIds(ArrayList<Integer> faceids) {
        this.faceids = faceids;
    }

    public String getTaltetro() {
        return taltetro;
    }
    public void setTaltetro(String taltetro) {
        this.taltetro = taltetro;
    }

    @Override
    public String toString(){
        String result = "[De] id : "+id+" - nom : "+nom+" - faces : ";
        result += "(";
        // A null list prints as empty parentheses; face ids 3, 7 and 9 print as (3-7-9).
        if (faceids != null) {
            for (int i = 0; i < faceids.size(); i++) {
                result += String.valueOf(faceids.get(i));
                if (i < faceids.size() - 1) {
                    result += "-";
                }
            }
        }
        return result + ")";
    }
}
