/*
 * Checks a client request against per-application settings in an XML file and, when the checks
 * pass, decrypts chosen query parameters. validateAndDecrypt finds the Application element by name
 * and reads Encryption-Enabled, Time-Slice and Encrypted-Fields through getTagValue. It then
 * decrypts the time stamp and IP with DataEncryption and only then rewrites the URL through
 * decryptEncryptedFields. The result is either a URL, decrypted or left as it came, or a text
 * message saying why the time or IP check failed.
 */
package com.garlevel.encryption;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WebApiSecurity {
    
    /*
     * This Method will parse the xml file and return with RootNode with which particular APPLICATION Properties 
     */
    public static Node getApplicationPropValue(String filePath,String ApplicationType) throws ParserConfigurationException, SAXException, IOException{
        Node appNode = null;
        Node appNameNode = null;
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // DOCTYPE declarations and external entities are turned off, so the parser reads only the
        // document's own content.
        docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        Document doc = docBuilder.parse(new File(filePath));
        doc.getDocumentElement().normalize();
        // Picks the first Application whose Application-Name child matches, ignoring case. If none
        // matches, the method returns null, and getTagValue turns a null node into empty values.
        NodeList appNodelist = doc.getElementsByTagName("Application");
        for (int i = 0; i < appNodelist.getLength(); i++) {
            appNameNode = appNodelist.item(i);
            if (getTagValue(appNameNode,"Application-Name").equalsIgnoreCase(ApplicationType)){
                appNode = appNameNode;
                break;
            }
        }
        return appNode;
        
    }
    
    /*
     * This Method will take Node and TagName to fetch whose value we need 
     */
    public static String getTagValue(Node rootNode , String tagName)
    {
        String sTagValue = "";
        Element eleName = (Element) rootNode;
        NodeList nlList =  null;
        try {
            if (eleName != null){
                nlList = eleName.getElementsByTagName(tagName);
                Element NameElement = (Element) nlList.item(0);
                if(NameElement != null){
                    NodeList textNameList = NameElement.getChildNodes();
                    // Takes the first child's text, trimmed; for example, <Time-Slice> 30000
                    // </Time-Slice> gives "30000". An element with no children makes item(0) null,
                    // and the exception is caught, leaving the empty result.
                    sTagValue = textNameList.item(0).getNodeValue().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTagValue;
    }
    
    public static String decryptEncryptedFields(Node rootNode, String URL){
        
        // Encrypted-Fields is a comma-separated list of parameter names, matched exactly as
        // written and with case kept.
        String strEncryptedFields = getTagValue(rootNode,"Encrypted-Fields");
        StringTokenizer strFldTokenizer = new StringTokenizer(strEncryptedFields,",");
        HashSet<String> fldHashSet = new HashSet<>();
        while (strFldTokenizer.hasMoreTokens()) {
            fldHashSet.add(strFldTokenizer.nextToken());
        }
        StringTokenizer strUrlTokenizer = new StringTokenizer(URL, "&");        
        StringBuilder buf = new StringBuilder();
        while (strUrlTokenizer.hasMoreTokens()) {
            String strField = strUrlTokenizer.nextToken();
            // split drops trailing empty parts, so "a=" or "a" gives length 1 and is appended
            // unchanged.
            String[] strfldValuePair = strField.split("=");
            if (strfldValuePair.length < 2 || !fldHashSet.contains(strfldValuePair[0])){                
                buf.append(strField);
                buf.append("&");
            }else{                
                buf.append(strfldValuePair[0]);
                buf.append("=");
                // For example, with Encrypted-Fields "DC.AccountNumber",
                // "x=1&DC.AccountNumber=<cipher>" becomes "x=1&DC.AccountNumber=<plain>&". Every
                // pair, the last one included, is followed by "&".
                buf.append(DataEncryption.decrypt(strfldValuePair[1]));
                buf.append("&");
            }            
        }       
        return buf.toString();
    }
   
    
    /**
     * Validates the request time and client IP, then decrypts the configured fields of the URL
     * @param appConfigFilePath Path of XML Configuration file
     * @param applicationType Application type from which request is coming
     * @param strRandomNo Random number (possibly encrypted) for Time slice
     * @param strIP Encrypted Ip Address of the HOST
     * @param URL Encrypted URL from Client
     * @param strClientIP ClientIP
     * 
     * @return Decrypted URL, or a message describing why validation failed
     */
    public static String validateAndDecrypt(String appConfigFilePath,String applicationType,String strRandomNo, String strIP,String URL, String strClientIP) throws ParserConfigurationException, SAXException, IOException{
        String strEncryptionEnabled="False";
        String strTimeSlice="";
        Node appNode = getApplicationPropValue(appConfigFilePath,applicationType);
        strEncryptionEnabled = getTagValue(appNode,"Encryption-Enabled");
        strTimeSlice = getTagValue(appNode,"Time-Slice");
        
        // The time stamp may arrive as plain digits or encrypted; only non-numeric text is
        // decrypted.
        if (!isNumeric(strRandomNo))
            strRandomNo = DataEncryption.decrypt(strRandomNo);
        // The IP is decrypted whether or not encryption is enabled.
        strIP = DataEncryption.decrypt(strIP);
        
        // When Encryption-Enabled is anything other than True, including empty for an unknown
        // application, no check runs and the URL is returned as it came.
        if (strEncryptionEnabled!=null && "True".equalsIgnoreCase(strEncryptionEnabled))
        {
            long timeSlice = Long.parseLong(strTimeSlice);
            long randomNo = Long.parseLong(strRandomNo);                        
            // The stamp is taken as epoch milliseconds. For example, a Time-Slice of 30000 accepts
            // a request stamped up to 30 seconds before or after now, while a 45000 ms difference
            // returns the Time Lapsed message instead of a URL.
            long timeDifference = System.currentTimeMillis() -  randomNo;                        
            if (timeDifference > timeSlice || timeDifference < -timeSlice)
            {
                URL = "Time Lapsed : Actual delay : "+timeDifference+" Configured :"+timeSlice;
            }else{                
                // IPs are compared trimmed and ignoring case; strClientIP must not be null, since
                // it is trimmed.
                if (strIP != null && strIP.trim().equalsIgnoreCase(strClientIP.trim()))
                {
                    URL = decryptEncryptedFields(appNode,URL);
                }else
                {
                    URL = "IP Mismatch : URLIP"+strIP +" HOSTIP :"+strClientIP;
                }
            }
           
        }
        return URL;
    } 
    
    public static void main(String[] args) {
        // Builds a sample request the way a client would, encrypting the time stamp, the IP and
        // one field, then runs it through validateAndDecrypt. The config path is relative, so it
        // resolves against the working directory.
        String strFilePath = "src/main/resources/ApplicationConfiguration.xml";
        long now = System.currentTimeMillis();
        String strRNO = DataEncryption.encrypt(String.valueOf(now));
        String strIp = DataEncryption.encrypt("127.0.0.1");
        String strAcNo = DataEncryption.encrypt("21232454568");
        String url = "Application=Cheque Retrieval&DataClassName=Account_Opening_Form_3&DC.AccountNumber="+strAcNo+"&RNO="+strRNO+"&IP="+strIp;
        try {
            url=validateAndDecrypt(strFilePath,"Cheque Retrieval",strRNO,strIp,url,"127.0.0.1");
            System.out.println(url);
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
    }
    
    public static boolean isNumeric(String str)
    {
      // For example, "1700000000000" and "-12.5" match, while "12." and "" do not; a null argument
      // throws.
      return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
}
