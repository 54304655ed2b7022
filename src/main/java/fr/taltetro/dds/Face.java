/*
 * Holds one face in memory: its database id, a text value, an image source string and a taltetro
 * marker; DeActivity uses the value as the label in its face picker.
 */
package fr.taltetro.dds;

public class Face {

    private int id;
    private String valeur;
    private String imageSrc;
    private String taltetro;

    public Face(){}

    /**
     * id stays 0 until setId is called, as with a new De.
     */
    public Face( String valeur, String imageSrc, String taltetro){
        this.valeur = valeur;
        this.imageSrc = imageSrc;
        this.taltetro = taltetro;
    }

    public int getId(){
        return id;
    }
    public void setId(int id){
        this.id = id;
    }

    public String getValeur(){
        return valeur;
    }
    public void setValeur(String valeur){
        this.valeur = valeur;
    }


    public String getImageSrc() {
        return imageSrc;
    }
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }


    public String getTaltetro() {
        return taltetro;
    }
    public void setTaltetro(String taltetro) {
        this.taltetro = taltetro;
    }

    /**
     * taltetro is left out of this text.
     */
    @Override
    public String toString(){
        return "[Face] id : "+id+" - valeur : "+valeur+" - imageSrc : "+imageSrc;
    }

}
