/*
 * Reads bitmaps out of a packed image archive named by a base path. open needs a .data index file
 * and a .sko file, plus either a single .pack file or numbered .partN.pack files. It parses the
 * index into blockIndex as block → entry → list of offset/length records. getBitmap or
 * getBitmapByPath then look up a record, read that byte range from the pack or parts, XOR-decode
 * it with the key and decode it as a Bitmap. In offest_common mode every offset is loaded up front
 * and the .sko file is closed after open. In offest_sko mode offsets are read from .sko on demand,
 * so it stays open until close.
 */
package com.garnovex.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GraphicUnpack {
    private static GraphicUnpack instance = null;
    public static int defaultKey = 101;
    /**
     * Chosen once per instance; open and getBitmap both branch on it, so the two must agree for
     * the index to be read correctly.
     */
    private offest_mode offsetMode = offest_mode.offest_common;
    /**
     * Filled by open and emptied by close. Lookups before a successful open find nothing and
     * return null.
     */
    Map<Integer, Map <Integer,ArrayList<FileIndexEntry>> > blockIndex= new HashMap<Integer,Map <Integer,ArrayList<FileIndexEntry>>>();
    RandomAccessFile packFile = null;
    ArrayList<FileHandle> parts = new ArrayList<FileHandle>();
    RandomAccessFile skoFile= null;
    private boolean keyEnabled=false;
    private int key=0;
    public enum offest_mode{
        offest_common,
        offest_sko
    }

    private GraphicUnpack(){

    }

    /**
     * Only even positions (0, 2, 4…) are XORed with the low byte of key, and odd positions are
     * left as they are. Applying it twice restores the input.
     */
    private void  xorBytes(byte[] pBytes) {
        if (pBytes != null) {
            for (int loop = 0; loop < pBytes.length; loop++) {
                if (loop % 2 == 0) {
                    pBytes[loop] = (byte) (pBytes[loop] ^ key);
                }
            }
        }
    }

    /**
     * Reverses the byte order of an int. DataInputStream reads big-endian, so this turns
     * little-endian values from the .data file into their real value. For example 0x01020304
     * becomes 0x04030201. Negative bytes are lifted by 256 so sign extension does not spill into
     * higher bits.
     */
    private  int swapInt(int i) {
        byte[] byteOrig = new byte[4];
        byte[] byteNew  = new byte[4];
        int result=0;
        for (int n = 0; n < 4; n ++) {
            byteOrig[n] = (byte)(i >> (24 - n * 8));
        }
        for (int n = 0; n < 4; n ++) {
            byteNew[n] = byteOrig[3 - n];
            int nV=byteNew[n]<0?256+byteNew[n]:byteNew[n];
            result+=(nV<<(3-n)*8);
        }

        return result;
    }

     /**
      * Reads the next 8 bytes at the current .sko position and assembles them as a little-endian
      * long. Returns 0 if no .sko file is open or the read throws.
      */
     private long readLong() {
        byte[] byteOrig = new byte[8];
        byte[] byteNew  = new byte[8];
        long result=0;
        if(skoFile!=null){
            try {
                skoFile.read(byteOrig,0,8);
            } catch (IOException e) {
                return result;
            }
            for (int n = 0; n < 8; n ++) {
                byteNew[n] = byteOrig[7 - n];
                int nV=byteNew[n]<0?256+byteNew[n]:byteNew[n];
                result+=((long)nV<<(7-n)*8);
            }
        }
        return result;
    }

    /**
     * Opens base.part1.pack, base.part2.pack and so on in order, stopping at the first missing or
     * unopenable number. The list order matters because readBitmap treats the parts as one
     * concatenated stream.
     */
    private  void loadParts(String pFileName){
        parts.clear();
        File file =null;
        for(int loop=1;;loop++){
            String sPartFileName = String.format("%s.part%d.pack", pFileName, loop);
            file = new File(sPartFileName);
            if (!file.exists()) {
                break;
            }
            FileHandle fileHandle = new FileHandle(this);
            try {
                fileHandle.file = new RandomAccessFile(file, "r");
            } catch (FileNotFoundException e) {
                break;
            }
            parts.add( fileHandle);

        }
    }


    private Bitmap  readBitmap(long pPos, long pSize) throws IOException { //RandomAccessFile 多数据源
        // Negative values, or a size above Integer.MAX_VALUE that could not fit in a byte array,
        // give null.
        if(pPos<0||pSize<0||pSize>Integer.MAX_VALUE)
            return null;
        if(packFile!=null){
            if(pPos+pSize>packFile.length())
                return null;
        }else{
            // With split parts the only bound checked up front is that the size fits within the
            // largest part.
            long maxPartLength=0;
            for(FileHandle fileHandle:parts){
                maxPartLength=Math.max(maxPartLength,fileHandle.file.length());
            }
            if(pSize>maxPartLength)
                return null;
        }
        byte[] byteBuffer=new byte[(Long.valueOf(pSize)).intValue()];
        if(packFile!=null){
            packFile.seek(pPos);
            packFile.read(byteBuffer,0,Long.valueOf(pSize).intValue());
        }else{
            long start =0;
            // Walks parts as if laid end to end. With part lengths 100 and 100, pPos 150 falls in
            // the second part and is read from offset 50 there.
            for(FileHandle fileHandle:parts){
                if(pPos>=start&&pPos<start+fileHandle.file.length()){
                    fileHandle.file.seek(pPos-start);
                    fileHandle.file.read(byteBuffer,0,Long.valueOf(pSize).intValue());
                }
                start+=fileHandle.file.length();
            }
        }
        xorBytes(byteBuffer);
        Bitmap bitmap= BitmapFactory.decodeByteArray(byteBuffer,0,Long.valueOf(pSize).intValue());
        return  bitmap;
    }
    public static GraphicUnpack getInstance(){
        if(instance==null){
            instance = new GraphicUnpack();
        }
        return instance;
    }

    /**
     * Returns null for negative arguments, an unknown block or entry, or an index out of range. In
     * offest_sko mode the single record's start holds the image count and its length holds a base
     * offset into .sko. Image n's 16-byte pos/size pair sits at length + n*16; for example base 32
     * and index 2 read from offset 64.
     */
    public Bitmap getBitmap(int pBlock,int pEntry,int pIndex) throws IOException {
        Bitmap bitmap=null;
        if(pBlock<0||pEntry<0||pIndex<0)
            return bitmap;
        Map<Integer,ArrayList<FileIndexEntry>> test=blockIndex.get(pBlock);
        long pos=0;
        long size=0;
        if(test==null)
            return bitmap;
        ArrayList<FileIndexEntry>  indexEntries=test.get(pEntry);
        if(indexEntries==null)
            return bitmap;
        if (this.offsetMode==offest_mode.offest_common){
            if(pIndex>=indexEntries.size())
                return null;
            pos=indexEntries.get(pIndex).start;
            size=indexEntries.get(pIndex).length;
        }else if(this.offsetMode==offest_mode.offest_sko){
            if(indexEntries.size()!=1)
                return null;
            if(pIndex>=indexEntries.get(0).start)
                return null;
            long skoPos=indexEntries.get(0).length+pIndex*16;
            if(skoPos>=skoFile.length())
                return null;
            skoFile.seek(skoPos);
            pos=readLong();
            size=readLong();

        }
        return  readBitmap(pos,size);
    }
    public void setKey(boolean pEnabled,int pKey){
        keyEnabled=pEnabled;
        key=pKey;
    }

    /**
     * Returns false for an empty name or when .data or .sko is missing. Any earlier archive is
     * closed first. The .data layout is a little-endian block count, then per block an id and an
     * entry count, then per entry an index count.
     */
    public boolean open(String baseFileName) throws IOException {
       boolean result=false;
        if(baseFileName.isEmpty())
            return result;
        close();
        int blocks=0;
        int entries=0;
        int index=0;
        File fileData,fileSko,filePack;
        filePack = new File(baseFileName + ".pack");
        fileData = new File(baseFileName + ".data");
        fileSko = new File(baseFileName + ".sko");

        if (fileData.exists()&&fileSko.exists()) {
            // Without a .pack file, at least one part file must exist.
            if (!filePack.exists()) {//分块文件 part1 part2 part3
               this.loadParts(baseFileName);
                if (parts.size()==0)
                    return result;
            }

            FileInputStream stream = new FileInputStream(fileData);
            DataInputStream data = new DataInputStream(stream);
            try {
            if(filePack.exists())
                packFile= new RandomAccessFile(filePack,"r");
            skoFile=new RandomAccessFile(fileSko,"r");

            // Both the .data and .sko streams are consumed strictly in order, so the parsing steps
            // below cannot be reordered.
            long dataLength=fileData.length();
            blocks=swapInt(data.readInt());
            for(int i=0;i<blocks;i++){
              int blockID=swapInt(data.readInt());
              entries =swapInt(data.readInt());

                Map<Integer,ArrayList<FileIndexEntry>> blockEntry= new HashMap<Integer,ArrayList<FileIndexEntry>>();
                for(int j=0;j<entries;j++) {
                    index = swapInt(data.readInt());

                   ArrayList<FileIndexEntry> indexEntries = new ArrayList<FileIndexEntry>();
                   if (this.offsetMode == offest_mode.offest_common) {
                      // Each index record takes 16 bytes of .sko. A negative count, or one needing
                      // more bytes than remain, aborts open with an IOException.
                      if (index < 0 || (long) index * 16 > skoFile.length() - skoFile.getFilePointer())
                          throw new IOException("Invalid index count");
                      for (int k = 0; k < index; k++) {
                           FileIndexEntry indexEntry= new FileIndexEntry(this);
                            indexEntry.start=readLong();
                            indexEntry.length=readLong();
                            indexEntries.add(indexEntry);
                     }

                   } else if (this.offsetMode == offest_mode.offest_sko) {
                        FileIndexEntry indexEntry= new FileIndexEntry(this);
                        indexEntry.start=index;
                        indexEntry.length=0;
                        long entryOffset = index * 16;

                    }

                    blockEntry.put(j,indexEntries);
                }
                // Blocks are stored under their loop position i and entries under j, and getBitmap
                // looks them up by those keys.
                blockIndex.put(i,blockEntry);

            }
            } finally {
                data.close();
            }


            // In common mode every offset is now in memory, so .sko is no longer needed.
            if (this.offsetMode == offest_mode.offest_common) {
                if(skoFile!=null)
                    skoFile.close();
                skoFile=null;
            }
            result=true;
        } else {
            result=false;
        }
        return result;
    }

    /**
     * Expects "block/entry/index" with backslashes allowed, so "3\0\7" fetches block 3, entry 0,
     * index 7. Anything other than exactly three non-empty parts gives null. Integer.valueOf
     * throws NumberFormatException on non-numeric parts, and that is not caught here.
     */
    public Bitmap  getBitmapByPath(String pPath) {
        Bitmap bitmap=null;
        if(pPath==null||pPath.isEmpty())
              return bitmap;
        pPath=pPath.replace("\\","/");
        String []sPart=pPath.split("/");
        if(sPart.length!=3)
            return bitmap;
        for(String str:sPart){
            if(str==null||str.isEmpty())
                return bitmap;
        }
        int blockId=Integer.valueOf(sPart[0]);
        int entry=Integer.valueOf(sPart[1]);
        int index=Integer.valueOf(sPart[2]);
        try {
            bitmap=getBitmap(blockId,entry,index);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  bitmap;
    }

    /**
     * Errors while closing are only logged. The index and handles are cleared anyway, so a later
     * open starts fresh.
     */
    public void  close() {
        try {
            if(packFile!=null)
                packFile.close();
            if(skoFile!=null)
                skoFile.close();
            for(FileHandle fileHandle:parts)
                fileHandle.file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
      blockIndex.clear();
      packFile=null;
      skoFile=null;
      parts.clear();

    }
    @Override
    protected void finalize() {
        close();
    }

}
